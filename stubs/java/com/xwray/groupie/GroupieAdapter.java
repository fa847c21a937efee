/*
 * Part of the Groupie stand-in (see Group.java): a GroupAdapter over plain view holders.
 */
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
