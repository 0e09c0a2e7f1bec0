/*
 * Stand-in for the FragNav library's FragNavController, which no registry here serves. It keeps one
 * fragment stack per tab in one container, with only the members this app calls.
 */
package com.ncapdevi.fragnav;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps one Stack of fragments per tab and shows only the top of the current tab in the container.
 * Pushing detaches the old top and adds the new fragment; popping removes the top and reattaches
 * the one below it. Switching tabs detaches the current top and attaches the target tab's top,
 * asking RootFragmentListener for a root whenever that tab's stack is empty. Each change is
 * committed allowing state loss and executed at once, and push, pop and switch then report it to
 * the TransactionListener if one is set. Tags come from a running counter, and onSaveInstanceState
 * stores the current tab, the counter and each stack's tags so the constructor can find the
 * fragments again by tag.
 */
public class FragNavController {
    private static final String KEY_TAB = "fragnav_tab";
    private static final String KEY_STACK = "fragnav_stack_";

    public enum TransactionType {PUSH, POP}

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    public interface RootFragmentListener {
        Fragment getRootFragment(int index);
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
    private TransactionListener transactionListener;
    private RootFragmentListener rootFragmentListener;
    private int currentTab;
    private int tagCount;

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        transactionListener = builder.transactionListener;
        rootFragmentListener = builder.rootFragmentListener;
        for (int i = 0; i < builder.tabCount; i++) {
            stacks.add(new Stack<Fragment>());
        }
        Bundle saved = builder.savedInstanceState;
        if (saved != null) {
            // The fragment manager restores the fragments themselves; only the stacks are rebuilt.
            currentTab = saved.getInt(KEY_TAB);
            for (int i = 0; i < stacks.size(); i++) {
                ArrayList<String> tags = saved.getStringArrayList(KEY_STACK + i);
                for (String tag : tags == null ? new ArrayList<String>() : tags) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        stacks.get(i).push(fragment);
                    }
                }
            }
            tagCount = saved.getInt(KEY_TAB + "_tags");
        } else if (!stacks.isEmpty()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerId, root(currentTab), nextTag());
            commit(ft);
        }
    }

    public static Builder newBuilder(@Nullable Bundle savedInstanceState, FragmentManager fragmentManager, @IdRes int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    private Fragment root(int index) {
        Fragment fragment = rootFragmentListener.getRootFragment(index);
        stacks.get(index).push(fragment);
        return fragment;
    }

    private String nextTag() {
        return "fragnav_" + (tagCount++);
    }

    private void commit(FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public void pushFragment(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Stack<Fragment> stack = getCurrentStack();
        if (!stack.isEmpty()) {
            ft.detach(stack.peek());
        }
        ft.add(containerId, fragment, nextTag());
        stack.push(fragment);
        commit(ft);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.PUSH);
        }
    }

    public void popFragment() {
        Stack<Fragment> stack = getCurrentStack();
        if (stack.size() <= 1) {
            throw new UnsupportedOperationException("You can not pop the root fragment of a tab");
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(stack.pop());
        Fragment top = stack.peek();
        ft.attach(top);
        commit(ft);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(top, TransactionType.POP);
        }
    }

    public void switchTab(int index) {
        if (index == currentTab && !getCurrentStack().isEmpty()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!getCurrentStack().isEmpty()) {
            ft.detach(getCurrentStack().peek());
        }
        currentTab = index;
        Fragment top;
        if (getCurrentStack().isEmpty()) {
            top = root(index);
            ft.add(containerId, top, nextTag());
        } else {
            top = getCurrentStack().peek();
            ft.attach(top);
        }
        commit(ft);
        if (transactionListener != null) {
            transactionListener.onTabTransaction(top, index);
        }
    }

    public Stack<Fragment> getCurrentStack() {
        return stacks.get(currentTab);
    }

    public boolean isRootFragment() {
        return getCurrentStack().size() <= 1;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_TAB, currentTab);
        outState.putInt(KEY_TAB + "_tags", tagCount);
        for (int i = 0; i < stacks.size(); i++) {
            ArrayList<String> tags = new ArrayList<>();
            for (Fragment fragment : stacks.get(i)) {
                tags.add(fragment.getTag());
            }
            outState.putStringArrayList(KEY_STACK + i, tags);
        }
    }

    public static class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private TransactionListener transactionListener;
        private RootFragmentListener rootFragmentListener;
        private int tabCount;

        private Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder transactionListener(TransactionListener transactionListener) {
            this.transactionListener = transactionListener;
            return this;
        }

        public Builder rootFragmentListener(RootFragmentListener rootFragmentListener, int numberOfTabs) {
            this.rootFragmentListener = rootFragmentListener;
            this.tabCount = numberOfTabs;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
