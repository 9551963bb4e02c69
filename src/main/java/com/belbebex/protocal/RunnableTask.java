/*
 * Lifecycle contract: start with arguments, query INIT/RUNNING/STOPPED state, stop.
 */
package com.belbebex.protocal;

import android.os.Bundle;

public interface RunnableTask extends Runnable {
   int INIT = 0;
   int RUNNING = 1;
   int STOPPED = 2;

   boolean start(Bundle args);

   boolean isInState(int state);

   void stop();
}
