/*
 * Client window for the field station. It has three action buttons that send their index to the
 * server as a container button click, a progress bar and a translated status line. The buttons'
 * visibility and enabled state, the bar and the status all follow the handler's five synced
 * values, which are read again every tick or frame.
 */
package com.selsaria.phenotype.screen;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

public final class FieldStationScreen extends class_465<FieldStationScreenHandler> {
  private final class_4185[] actions = new class_4185[3];
  private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/gui/field_station.png");
  public FieldStationScreen(FieldStationScreenHandler h,class_1661 p,class_2561 t){super(h,p,t);field_2792=176;field_2779=194;field_25267=8;field_25268=6;field_25270=100;}
  /**
   * Each button captures its own index, so button i sends action i through the interaction manager
   * with the handler's sync id.
   */
  @Override protected void method_25426(){super.method_25426();for(int i=0;i<3;i++){int action=i;actions[i]=method_37063(class_4185.method_46430(class_2561.method_43471("screen.genome_phenotype.action_"+i),b->{if(field_22787!=null&&field_22787.field_1761!=null)field_22787.field_1761.method_2900(field_2797.field_7763,action);}).method_46434(field_2776+8+i*54,field_2800+76,50,18).method_46431());}}
  /**
   * Buttons are shown only when value 2 is 1 and enabled only when value 3 is 1, and this is
   * rechecked each tick.
   */
  @Override protected void method_37432(){super.method_37432();for(class_4185 b:actions){b.field_22764=field_2797.value(2)==1;b.field_22763=field_2797.value(3)==1;}}
  /**
   * The bar is drawn only while value 2 is 0. Its width is value 0 over value 4, scaled to 136 and
   * capped there: 30 of 60 gives 68 pixels.
   */
  @Override protected void method_2389(class_332 c,float d,int mx,int my){c.method_25290(TEXTURE,field_2776,field_2800,0.0F,0.0F,176,194,256,256);if(field_2797.value(2)==0)c.method_25294(field_2776+20,field_2800+78,field_2776+20+Math.min(136,field_2797.value(0)*136/Math.max(1,field_2797.value(4))),field_2800+85,0xFF779C85);}
  @Override protected void method_2388(class_332 c,int mx,int my){super.method_2388(c,mx,my);c.method_51439(field_22793,class_2561.method_43471("screen.genome_phenotype.station_status_"+field_2797.value(1)),8,64,0x34534A,false);}
  @Override public void method_25394(class_332 c,int mx,int my,float d){method_25420(c);super.method_25394(c,mx,my,d);method_2380(c,mx,my);}
}
