/*
 * Stand-in for the station framework: the bar that shows a job's progress in the workbench; it
 * keeps the job loaded into it (nothing is drawn).
 */
package com.tridium.workbench.job;

import javax.baja.job.BJob;
import javax.baja.ui.BWidget;

public class BJobBar extends BWidget
{
  public void load(BJob job) { this.job = job; }

  public BJob getJob() { return job; }

  private volatile BJob job;
}
