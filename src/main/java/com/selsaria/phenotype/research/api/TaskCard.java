/*
 * Immutable task row passed from providers into the snapshot. The compact constructor rejects a
 * null id, a target below 1 or a negative current. It strips §, cuts titles to 96 and hints to 512
 * characters, and caps current at target. toNbt writes the row keys that MapTaskCatalog and
 * TaskProviders read back.
 */
package com.selsaria.phenotype.research.api;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

/** Immutable generic panel data. */
public record TaskCard(class_2960 id,String titleZh,String titleEn,String hintZh,String hintEn,
                                                int current,int target,boolean completed,boolean locked) {
    /**
     * For cards that are never locked.
     */
    public TaskCard(class_2960 id,String zh,String en,String hintZh,String hintEn,int current,int target,boolean completed){this(id,zh,en,hintZh,hintEn,current,target,completed,false);}
    /**
     * For example, current 7 with target 5 is stored as 5.
     */
    public TaskCard{if(id==null||target<1||current<0)throw new IllegalArgumentException("Invalid task progress");titleZh=bounded(titleZh,96);titleEn=bounded(titleEn,96);hintZh=bounded(hintZh,512);hintEn=bounded(hintEn,512);current=Math.min(current,target);}
    private static String bounded(String s,int max){if(s==null)return"";s=s.replace("§","");return s.substring(0,Math.min(max,s.length()));}
    /**
     * Locked is written as false whenever the card is completed.
     */
    public class_2487 toNbt(){class_2487 nbt=new class_2487();nbt.method_10582("Id",id.toString());nbt.method_10582("TitleZh",titleZh);nbt.method_10582("TitleEn",titleEn);nbt.method_10582("HintZh",hintZh);nbt.method_10582("HintEn",hintEn);nbt.method_10569("Current",current);nbt.method_10569("Target",target);nbt.method_10556("Completed",completed);nbt.method_10556("Locked",locked&&!completed);return nbt;}
}
