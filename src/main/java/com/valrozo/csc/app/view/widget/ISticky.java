/*
 * Answers, for a group position, its title and whether it is the first position.
 */
package com.valrozo.csc.app.view.widget;

public interface ISticky {
    String getGroupTitle(int groupPosition);

    boolean isFirstPosition(int groupPosition);
}
