/*
 * A fixed catalogue of research tasks, where each Task pairs an id with a title, a hint and an
 * icon name. The order of ALL is the order in which snapshot writes done flags. ResearchProgress
 * only stores and reports ids that known finds here, so removing an entry hides its saved
 * progress.
 */
package com.selsaria.phenotype.research;

import java.util.List;

public final class ResearchTasks {
    /**
     * id is the key stored as "task/<id>" and must match the strings ResearchProgress passes, such
     * as saber for the saber_cat species.
     */
    public record Task(String id, String title, String hint, String icon) {}

    public static final List<Task> ALL = List.of(
        new Task("tools", "准备研究工具", "合成生物取样器和生态观察器，放在背包。配方见生态配方手册。", "biological_sampler"),
        new Task("sample", "完成非破坏性取样", "手持取样器右键一只未取样动物。每个体只能取样一次；魔化动物先净化。", "phenotype_sample"),
        new Task("design", "设计一份蓝图", "设计台：小白样本/模板＋犬类底盘＋飞行模块；其他动物样本＋古DNA＋蛋白质。产出成功才记录。", "design_bench"),
        new Task("hatch", "成功孵化生命", "放入正确三种材料，留完整体型出口；堵出口时保留胚胎，不算完成。", "hatchery"),
        new Task("care", "照护动物", "喂养、梳理或急救成功才记录；伙伴须属于你。护理站也可完成。", "care_station"),
        new Task("separate", "准备古样本原料", "拥有化石样本、古DNA和蛋白质样本。可用分离机：化石＋水桶＋树脂，默认5秒加工。", "specimen_separator"),
        new Task("compare", "比对两个样本", "在样本比对终端放两份表型样本，比较物种关系、位点、稳定度和音色；点对比记录里程碑。", "analysis_terminal"),
        new Task("habitat", "检查栖息条件", "观察器选择目标，右键栖境监测器绑定，再打开检测；按实际结果改善空间。近水仅是环境读数。", "habitat_controller"),
        new Task("mammoth", "复活猛犸象", "分离猛犸化石取得专属古DNA；真实采样现代大象。在设计台仅放两份样本，第三格空，默认2.5秒融合模板，再以鸡蛋＋复合饲料孵化。", "mammoth_revival_template"),
        new Task("dodo", "复活渡渡鸟", "渡渡鸟化石专属古DNA＋真实原版鸡样本，设计台第三格空，融合模板；模板＋鸡蛋＋复合饲料孵化。不自然生成。", "dodo_revival_template"),
        new Task("saber", "复活剑齿虎", "剑齿虎化石专属古DNA＋真实原版猫样本，设计台第三格空，融合模板，再用鸡蛋和复合饲料孵化。吃饱不主动猎杀，饥饿会攻击活体，受击反击；远距投食更安全。", "saber_cat_revival_template"),
        new Task("roost", "建立归巢点", "观察器绑定自己的小白或普通灯蛾到归巢台；空手发起召回。台面必须留足完整净空。", "roost_anchor"),
        new Task("medicate", "使用野外药剂", "四种野外药剂成功生效才记录，不需要时不消耗。", "revitalizing_tonic"),
        new Task("safe_feed", "安全投喂剑齿虎", "投食杆投出副手肉食，剑齿虎实际吃下才完成；投出本身不算完成。", "feeding_pole")
    );

    private ResearchTasks() {}

    /**
     * A linear scan over ALL. A null id matches nothing and returns false.
     */
    public static boolean known(String id) { return ALL.stream().anyMatch(t -> t.id().equals(id)); }
}
