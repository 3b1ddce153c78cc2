/*
 * Container for the research station, holding two sample slots followed by 27 main and 9 hotbar
 * player slots, plus nine synced integer properties. The two-argument constructor creates an empty
 * two-slot inventory and a nine-value property array of its own. The full constructor takes both
 * from the caller, and the button and shift-click code depend on which inventory it receives.
 */
package com.selsaria.phenotype.screen;

import com.selsaria.phenotype.block.entity.ResearchStationBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public final class ResearchStationScreenHandler extends class_1703 {
    private final class_1263 inventory; private final class_3913 properties;
    public ResearchStationScreenHandler(int syncId, class_1661 inv) { this(syncId, inv, new class_1277(2), new class_3919(9)); }
    public ResearchStationScreenHandler(int syncId, class_1661 inv, class_1263 inventory, class_3913 properties) {
        // method_17359 checks that the inventory has at least two slots, and registering the
        // properties keeps the values read by value() synced.
        super(ModScreenHandlers.RESEARCH_STATION, syncId); method_17359(inventory, 2); this.inventory = inventory; this.properties = properties; method_17360(properties);
        // Each sample slot asks the block entity whether it accepts a stack, passing the current
        // mode from value 0 and the slot's own index.
        for (int i=0;i<2;i++) method_7621(new class_1735(inventory,i,18+i*30,30){ @Override public boolean method_7680(class_1799 stack){ return ResearchStationBlockEntity.accepts(value(0),method_34266(),stack);} });
        // Player inventory indices 9 to 35 fill handler slots 2 to 28, and the hotbar (indices 0
        // to 8) fills slots 29 to 37.
        for (int y=0;y<3;y++) for (int x=0;x<9;x++) method_7621(new class_1735(inv,9+y*9+x,23+x*18,130+y*18));
        for (int x=0;x<9;x++) method_7621(new class_1735(inv,x,23+x*18,188));
     }
    public int value(int index){ return properties.method_17390(index); }
    public class_1799 sample(int index){ return inventory.method_5438(index); }
    @Override public boolean method_7597(class_1657 player){ return inventory.method_5443(player); }
    /**
     * Only button id 0 is handled, and only when the inventory is a ResearchStationBlockEntity;
     * the locally built inventory makes this return false.
     */
    @Override public boolean method_7604(class_1657 player,int id){ return id==0 && inventory instanceof ResearchStationBlockEntity s && s.compare(player); }
    /**
     * On shift-click a sample goes to handler slots 2 to 37, searched from the end, and a player
     * stack goes to slots 0 and 1. The method returns an empty stack when nothing moved and
     * otherwise a copy of the original stack.
     */
    @Override public class_1799 method_7601(class_1657 player,int index){ if(index<0||index>=field_7761.size()||!field_7761.get(index).method_7681()) return class_1799.field_8037; class_1735 slot=field_7761.get(index); class_1799 stack=slot.method_7677(), copy=stack.method_7972(); if(index<2){ if(!method_7616(stack,2,38,true)) return class_1799.field_8037;} else if(!method_7616(stack,0,2,false)) return class_1799.field_8037; if(stack.method_7960()) slot.method_48931(class_1799.field_8037); else slot.method_7668(); return copy; }
}
