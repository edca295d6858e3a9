package com.melravex.communal.library.module.item_slide_delete.irecyclerview;

import android.animation.AnimatorListenerAdapter;

/**
 * An Animator listener whose callbacks do nothing until overridden.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
