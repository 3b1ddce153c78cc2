/*
 * Container for the field station. It has three input slots, four take-only output slots and the
 * player inventory, plus five synced values that the screen reads through value(i). Each input
 * slot asks the block entity whether a stack fits, passing whether value 2 is 1 along with the
 * slot index. Button clicks are passed on to the block entity's care action.
 */
package com.selsaria.phenotype.screen;

import com.selsaria.phenotype.block.entity.FieldStationBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public final class FieldStationScreenHandler extends class_1703 {
  private final class_1263 inventory;
  private final class_3913 properties;
  public FieldStationScreenHandler(int id,class_1661 p){this(id,p,new class_1277(7),new class_3919(5));}
  public FieldStationScreenHandler(int id,class_1661 p,class_1263 i,class_3913 d){super(ModScreenHandlers.FIELD_STATION,id);method_17359(i,7);inventory=i;properties=d;method_17360(d);
    for(int s=0;s<3;s++)method_7621(new class_1735(i,s,20+s*28,30){@Override public boolean method_7680(class_1799 st){return FieldStationBlockEntity.accepts(d.method_17390(2)==1,method_34266(),st);}});
    // Outputs form a two by two grid: inventory slots 3 to 6 sit at x 100 or 118 and y 26 or 50.
    for(int s=0;s<4;s++)method_7621(new class_1735(i,3+s,100+s%2*18,26+s/2*24){@Override public boolean method_7680(class_1799 st){return false;}});
    for(int r=0;r<3;r++)for(int c=0;c<9;c++)method_7621(new class_1735(p,9+r*9+c,8+18*c,112+18*r));
    for(int c=0;c<9;c++)method_7621(new class_1735(p,c,8+18*c,170));
  }
  public int value(int i){return properties.method_17390(i);} public boolean method_7597(class_1657 p){return inventory.method_5443(p);}
  /**
   * Returns false whenever the inventory is not the block entity, as with the client constructor's
   * plain inventory.
   */
  @Override public boolean method_7604(class_1657 p,int b){return inventory instanceof FieldStationBlockEntity s&&s.careAction(p,b);}
  /**
   * Station slots 0 to 6 empty into player slots 7 to 42. Player items only try inputs 0 to 2,
   * where each slot's accept check still applies.
   */
  @Override public class_1799 method_7601(class_1657 p,int index){if(index<0||index>=field_7761.size())return class_1799.field_8037;class_1735 s=field_7761.get(index);if(!s.method_7681())return class_1799.field_8037;class_1799 st=s.method_7677(),n=st.method_7972();if(index<7){if(!method_7616(st,7,43,true))return class_1799.field_8037;}else if(!method_7616(st,0,3,false))return class_1799.field_8037;if(st.method_7960())s.method_48931(class_1799.field_8037);else s.method_7668();return n;}
}
