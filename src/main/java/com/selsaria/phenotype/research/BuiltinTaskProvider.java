/*
 * Publishes two lists of task cards for the map task menu, one for free play and one for camp
 * mode. Each list is built from the player's saved research progress every time its provider runs.
 * The free-play list pairs each entry of ResearchTasks.ALL with the English title and hint at the
 * same index in TITLES and HINTS. The camp list pairs each SurvivalCourse033 chapter with COURSE
 * and COURSE_HINTS in the same way. So the arrays and the lists they mirror must keep the same
 * order and length.
 */
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public final class BuiltinTaskProvider {
    /**
     * English titles, read by index in step with ResearchTasks.ALL. If that list grows past these
     * 14 entries, TITLES[i] throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES={"Prepare research tools","Take a humane sample","Design a blueprint",
            "Hatch a living creature","Care for an animal","Prepare ancient samples","Compare two samples",
            "Check a habitat","Revive a mammoth","Revive a dodo","Revive a saber cat","Set a roost",
            "Use a field tonic","Feed a saber cat safely"};
    /**
     * English hints in the same order as TITLES. The text is shown to players and is never parsed.
     */
    private static final String[] HINTS={"Craft a biological sampler and a field analyzer. Keep both in your inventory. See the recipe handbook.",
            "Use the sampler on an unsampled animal. One sample per individual; purify corrupted creatures first.",
            "At the design bench combine a white sample, dog chassis and flight module; other designs use a sample, ancient DNA and protein. Only actual outputs count.",
            "Use the three correct materials and leave space for the complete body. A blocked exit retains the embryo and does not complete this task.",
            "Successful feeding, brushing or first aid counts. Owned companions must belong to you; care stations also work.",
            "Obtain a fossil, ancient DNA and protein. The separator consumes a fossil, a water bucket and bio resin in five seconds by default.",
            "Put two phenotype samples in the analysis terminal and compare their species, loci, stability and voice. Record the comparison there.",
            "Select a creature with the analyzer and bind a habitat monitor. Inspect its actual space and improve it; nearby water is only an environmental reading.",
            "Extract mammoth DNA from a mammoth fossil and sample a modern elephant. Fuse the two with slot three EMPTY, then hatch the template with an egg and compound feed.",
            "Fuse dodo DNA with a genuine vanilla chicken sample, leaving slot three empty. Hatch with an egg and compound feed. Dodos do not spawn naturally.",
            "Fuse saber cat DNA with a genuine vanilla cat sample. Hatch with an egg and compound feed. Hungry cats hunt living targets; well-fed cats remain alert and retaliate when hit. Feed from a distance.",
            "Bind your white companion or an ordinary lantern moth to a roost using the analyzer. Recall with an empty hand; leave full clearance.",
            "Successfully use one of the four field tonics. Unneeded treatment does not consume a bottle.",
            "Launch off-hand meat with the feeding pole. The cat must actually eat it; throwing food alone does not count."};
    /**
     * English chapter titles, read by index in step with SurvivalCourse033.CHAPTERS. The loop
     * bound is COURSE.length (16), so CHAPTERS must have at least 16 entries.
     */
    private static final String[] COURSE={"Establish a camp","Sample a modern chicken","Extract dodo DNA",
            "Fuse a revival template","Hatch your first dodo","Start humane production","Test a field tonic",
            "Sample a modern elephant","Revive a mammoth","Prepare safe feeding tools","Revive a saber cat",
            "Complete safe feeding","Hatch a flying companion","Expand land and water habitats",
            "Expand wing and horn habitats","Complete an ecological base"};
    /**
     * English chapter hints in the same order as COURSE. The coordinates in the text are for
     * players to read, and no code uses them.
     */
    private static final String[] COURSE_HINTS={"Camp bench (0,65,60): craft a sampler and analyzer with starter supplies. U shows tasks; the ordinary handbook shows recipes.",
            "Chicken pen (-45,65,25): sample a vanilla chicken and keep its genuine phenotype sample. One sample per individual; breed more donors.",
            "Rebuilt camp dig (-100,65,75); follow signs in older camps. Separator (-16,65,15): dodo fossil, water bucket and bio resin produce dedicated DNA in five seconds by default.",
            "Design bench (0,65,15): chicken sample and dedicated dodo DNA; leave slot three EMPTY. Wait 2.5 seconds by default and collect the revival template.",
            "Hatchery (18,65,15): dodo template, egg and compound feed. Wait three seconds by default and leave complete clearance outside the exit.",
            "Sneak-use compound feed on a dodo, then sneak-use a brush. Actually obtain a dodo feather without killing it.",
            "Medicine area (45,65,35): craft and successfully use a new tonic. A feather, egg and empty bottle make a safe featherfall tonic.",
            "Elephant pen (-64,65,-15): sample a modern elephant humanely. The modern elephant is the mammoth revival donor.",
            "Separate a mammoth fossil with water and resin. Fuse its dedicated DNA with the elephant sample. Large hatchery (15,65,-25): template, egg and compound feed.",
            "Craft a feeding pole and carnivore ration before entering the predator area. Rebuilt camp supplies (45,65,-25); follow signs in older camps. Two cooked meats and wheat make ration.",
            "Cat pen (-31,65,-16): sample a vanilla cat and fuse its sample with dedicated saber DNA. Hatch inside the tiger enclosure (65,65,-25); do not hit the cat.",
            "Throw off-hand ration through the high opening from the feeding platform (65,67,-7). The saber cat must eat it; glass blocks the throw.",
            "White hatchery (15,65,-60): white blueprint, egg and feather. Eight shapes remain supported. The actual hatch operator becomes the owner.",
            "Sample an ice elk and giant river turtle. Design their blueprints with generic ancient DNA and protein, then successfully hatch both species with full clearance.",
            "Likewise design and hatch a lantern moth, icewing lizard and hornback beast. The donor pen (-100,65,-60) is near the new hatchery area. Moths need flight space.",
            "Craft a light ward. Select your white or an ordinary lantern moth and bind the roost (45,65,-70), then recall with an empty hand. Continue free survival and breeding."};

    private BuiltinTaskProvider() {}

    /**
     * Registers both providers under the genome_phenotype namespace. Each provider returns a new
     * card list from the player's current progress.
     */
    public static void register() {
        TaskProviders.registerForMap(new class_2960("genome_phenotype","research"), MapTaskContext.FREE_PLAY, "生态研究", "Ecological research", player -> {
            // Reads completion from a snapshot of the player's progress, where a finished task has
            // the flag done/<task id>.
            var progress=ResearchProgress.get(player.method_51469()).snapshot(player);
            var cards=new ArrayList<TaskCard>();
            for(int i=0;i<ResearchTasks.ALL.size();i++){
                var task=ResearchTasks.ALL.get(i);
                boolean completed=progress.method_10577("done/"+task.id());
                // Each card counts as 0 of 1 or 1 of 1. The task's own title and hint go next to
                // the English text from the arrays.
                cards.add(new TaskCard(new class_2960("genome_phenotype",task.id()),task.title(),TITLES[i],task.hint(),HINTS[i],completed?1:0,1,completed));
            }
            return cards;
        });
        TaskProviders.registerForMap(new class_2960("genome_phenotype","survival_course033"), MapTaskContext.CAMP, "生存营地 · 16章", "Survival camp · 16 chapters", player -> {
            // Returns no cards when the survival course is off, or when the camp micro tasks are
            // on. That way the camp shows only one step plan.
            if(!SurvivalCourse033.enabled(player.method_5682())||CampMicroTasks049.enabled(player.method_5682())) return List.of();
            var progress=ResearchProgress.get(player.method_51469());
            // The stage is the number of chapters passed, and chapter i counts as done when stage
            // > i. For example, stage 3 marks chapters 0, 1 and 2 done, and chapter 3 is the
            // current one.
            int stage=SurvivalCourse033.chapter(progress,player.method_5667());
            var cards=new ArrayList<TaskCard>();
            for(int i=0;i<COURSE.length;i++){
                var chapter=SurvivalCourse033.CHAPTERS.get(i);
                // Card ids take the form course033/<index>, so reordering CHAPTERS changes which
                // id a given chapter gets.
                cards.add(new TaskCard(new class_2960("genome_phenotype","course033/"+i),chapter.title(),COURSE[i],chapter.hint(),COURSE_HINTS[i],stage>i?1:0,1,stage>i));
            }
            return cards;
        });
    }
}
