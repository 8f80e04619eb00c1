package com.h3d.qqx5.ui.view;

import android.support.a.aa;
import android.support.a.ab;
import android.support.v7.widget.RecyclerView;

/**
 * NoOp Item animator that doesn't perform any animations.
 */
public class NoOpItemAnimator extends RecyclerView.e {
    /**
     * Every override either does nothing or returns false, whatever holder or info it receives.
     */
    @Override
    public void d(RecyclerView.v holder) {

    }

    @Override
    public boolean a(@aa RecyclerView.v holder, @aa RecyclerView.e.d preInfo, @ab RecyclerView.e.d postInfo) {
        return false;
    }

    @Override
    public boolean a(@aa RecyclerView.v oldHolder, @aa RecyclerView.v newHolder, @aa RecyclerView.e.d preInfo, @aa RecyclerView.e.d postInfo) {
        return false;
    }

    @Override
    public void d() {

    }

    @Override
    public void a() {

    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean c(@aa RecyclerView.v holder, @aa RecyclerView.e.d preInfo, @aa RecyclerView.e.d postInfo) {
        return false;
    }

    @Override
    public boolean b(@aa RecyclerView.v holder, @ab RecyclerView.e.d preInfo, @aa RecyclerView.e.d postInfo) {
        return false;
    }
}
