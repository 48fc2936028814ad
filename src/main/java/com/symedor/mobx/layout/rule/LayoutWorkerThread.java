package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.control.ControlHost;
import com.symedor.mobx.core.view.LayoutSource;
import com.symedor.mobx.core.view.LayoutView;

/**
 * Background thread that keeps asking its layout source to process pending
 * layout work until it is shut down. An exception is reported to the
 * control's logger and ends the thread.
 */
public class LayoutWorkerThread extends Thread
{
   private volatile LayoutSource layoutSource;
   private volatile boolean stop;

   public LayoutWorkerThread(LayoutSource layoutSource)
   {
      this.layoutSource = layoutSource;
   }

   public void shutdown()
   {
      // The loop keeps its own reference to the source, so it ends at its next check, and an
      // exception it meets before then is still reported.
      stop = true;
      layoutSource = null;
   }

   @Override
   public void run()
   {
      LayoutSource source = layoutSource;
      try
      {
         while (!stop)
         {
            if (source.hasPending())
            {
               source.processNext();
               // 50 ms between pending items, one second between idle checks.
               sleep(50);
            }
            else
            {
               sleep(1000);
            }
         }
      }
      catch (Exception e)
      {
         if (source != null)
         {
            ControlHost host = ((LayoutView) source).getHost();
            if (host != null && host.getControl() != null)
               host.getControl().getContext().getLogger().report(e);
         }
      }
   }
}
