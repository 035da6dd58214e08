package com.dravator.basic.main.utils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The stacked cards floating over the home screen: loads the card list, shows it over the main
 * layout, and holds it while the screen is paused.
 */
public class StackCardsMainUtil {

    public static final StackCardsMainUtil INSTANCE = new StackCardsMainUtil();
    public static final Companion Companion = new Companion();

    private final List<Object> cards = new ArrayList<>();
    private ViewGroup shownIn;
    private boolean paused;

    /** Hands the current card list to the callback; no card source is configured yet, so it may be empty. */
    public void loadCards(Function1<List, Unit> callback) {
        callback.invoke(new ArrayList<>(cards));
    }

    public void show(Context context, ViewGroup parent, List list) {
        cards.clear();
        if (list != null) {
            cards.addAll(list);
        }
        shownIn = parent;
    }

    public boolean isShowing() {
        return shownIn != null && !cards.isEmpty() && !paused;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public static class Companion {
        /** The home fragment of the first footer tab hosts the cards. */
        public void updateCards(Fragment fragment, ViewGroup rootLayout) {
            if (fragment.getContext() != null && !INSTANCE.cards.isEmpty()) {
                INSTANCE.show(fragment.getContext(), rootLayout, new ArrayList<>(INSTANCE.cards));
            }
        }
    }
}
