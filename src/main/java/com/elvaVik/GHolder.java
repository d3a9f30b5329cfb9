/*
 * Holds two public TextView references, gdate and count, both null until assigned.
 */
package com.elvaVik;

import android.widget.TextView;

public class GHolder {
  public TextView gdate = null;
  public TextView count = null;
}
