package com.bradanor.quiz.kbcgame;

/**
 * this is a model class for storing question object
 */
public class QuestionModel 
{
  
     public int GKQuesid;

     public String GKQuesname;

     public String GKOpt1;

     public String GKOpt2;

     public String GKOpt3;

     public String GKOpt4;

     public String GKAns;

}
