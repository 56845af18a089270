/*
 * ImageView that walks along an array of points, moving one step per advance() call by rewriting
 * its RelativeLayout margins. The constructor aims at path[0]. Each ExtendedPointInfo gives a
 * step, an optional weight and a step count. When the count is reached, the view snaps to the
 * segment's end and targets the next point. It stops moving after the last point.
 */
package com.torriza.mobile.widget;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torriza.mobile.utils.ExtendedPointInfo;
import com.torriza.mobile.utils.PointInfo;

public class MovingImageView extends ImageView {
     /**
      * Exact position is kept in doubles so fractional steps add up, and only the margins are
      * truncated to int.
      */
     private double currentX;
     private double currentY;
     /**
      * Target of the current segment, and the position the view snaps to when the segment ends.
      */
     private double finalX;
     private double finalY;
     private PointInfo[] path;
     private Point currentDest;
     private boolean startMove;
     private double step;
     private PointInfo current;
     /**
      * index points at the path entry being walked. count counts the steps taken within the
      * current segment.
      */
     private int index = 0;
 	private int count = 0;

     /**
      * path must hold at least one point. With start false, advance does nothing until
      * setStartMove(true).
      */
     public MovingImageView(Context context, double currentX, double currentY, PointInfo[] path, boolean start) {
          super(context);
          startMove = start;
          this.currentX = currentX;
          this.currentY = currentY;
          finalX = path[0].getPoint().x;
          finalY = path[0].getPoint().y;
          this.path = path;
          current = this.path[index];
     }

   

     public void advance() {
          // Points that are not ExtendedPointInfo carry no step data, so the view stays put on
          // them.
          if(startMove && current instanceof ExtendedPointInfo) {
        	  ExtendedPointInfo param = (ExtendedPointInfo) path[index];
        	  step = param.getStep();
               // A NaN weight moves y only. Otherwise each call adds step to x and step times
               // weight to y. For example, step 2 and weight 0.5 move 2 right and 1 down per call.
               if(!Double.isNaN(param.getWeight())) {
                    currentY += step * param.getWeight();
                    currentX += step;
               }
               else {
                    currentY += step;
               }
               // Assumes the parent is a RelativeLayout, since the cast fails otherwise.
               RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
               count += 1;
               // Snapping to finalX/finalY hides any drift left by the accumulated steps.
               if (count == param.getStepCount()){
            	   // segment finished: snap to its end and head for the next point, or stop after the last
            	   params.topMargin = (int)finalY;
            	   params.leftMargin = (int)finalX;
            	   count = 0;
            	   if(path.length-1 > index){
            		   current =path[++index];
                  	 // The next segment starts at the previous target.
                  	 currentX = finalX;
                   	currentY = finalY;
                   	finalX = current.getPoint().x;
                   	finalY = current.getPoint().y;
            	   } else {
            		   startMove = false;
            	   }
                }else {
                 	 // Mid-segment, the margins follow the accumulated position, truncated toward
                 	 // zero.
                 	 params.topMargin = (int)currentY;
                	 params.leftMargin = (int)currentX;
               }
             this.setLayoutParams(params);
          }
     }

   

     public Point getCurrentDest() {
          return currentDest;
     }

   

     public double getCurrentX() {
          return currentX;
     }

   

     public double getCurrentY() {
          return currentY;
     }

   

     public double getFinalX() {
          return finalX;
     }

   

     public double getFinalY() {
          return finalY;
     }

   

     public void setCurrentDest(Point currentDest) {
          this.currentDest = currentDest;
     }

   

     public void setCurrentX(double currentX) {
          this.currentX = currentX;
     }

   

     public void setCurrentY(double currentY) {
          this.currentY = currentY;
     }

   

     public void setFinalX(double finalX) {
          this.finalX = finalX;
     }

   

     public void setFinalY(double finalY) {
          this.finalY = finalY;
     }

   

     public void setStartMove(boolean startMove) {
          this.startMove = startMove;
     }

   

    

}
