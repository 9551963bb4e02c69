/*
 * Contract for a sound item that can be played, stopped, reset and keyed.
 */
package com.syteria.component.sound;

public interface ISoundPlayable
{

   void play();

   void stop();

   void resetState();

   String getUniKey();

}
