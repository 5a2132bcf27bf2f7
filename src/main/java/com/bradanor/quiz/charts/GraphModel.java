package com.bradanor.quiz.charts;

/**
 * One bar of a BarGraph: its name in the legend, its value and its colour.
 */
public class GraphModel
{
     public String name;

     /**
      * A bar's height is this over the largest value; zero draws none.
      */
     public int value;

     public int color;

     public GraphModel(String name, int value, int color)
     {
          this.name = name;
          this.value = value;
          this.color = color;
     }
}
