/*
 * Keeps named lists of items in the order they were added and lets callers address all items as
 * one flat sequence, as if the groups were laid end to end. Groups are found by name through a map
 * and by position through a list, and both hold the same list objects. A sorted set of running
 * totals, each mapped to the group that ends there, turns a flat index into a group index and an
 * offset inside that group. These totals are cached, so a caller that changes a returned group
 * must call onGroupChangedFromOutside before the next size or lookup call.
 */
package com.jalvovel.zenvovia.foundation;

import android.annotation.SuppressLint;

import androidx.core.util.Pair;

import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

@SuppressWarnings("WeakerAccess")
public class GroupedArray<T> {
    private static final String TAG = "GroupedArray";

    /**
     * Maps each group name to its list; the same list objects are held in mGroupArray.
     */
    private HashMap<String, ArrayList<T>> mGroups = new HashMap<>();
    private ArrayList<ArrayList<T>> mGroupArray = new ArrayList<>();

    /**
     * Running item totals at the end of each non-empty group; for example, group sizes 2, 0, 3
     * give {2, 5}.
     */
    private TreeSet<Integer> mGroupSizeTree = new TreeSet<>();
    /**
     * Maps each running total in mGroupSizeTree to the index of the group it ends, so 2 maps to 0
     * and 5 maps to 2 in that example.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> mSumMap = new HashMap<>();

    private boolean mNeedRebuildSizeTree = false;
    /**
     * Total item count; -1 marks it stale until size or groupIdxAt recomputes it.
     */
    private int mSize = 0;

    private void buildSizeTree() {
        mSize = 0;
        mGroupSizeTree.clear();
        mSumMap.clear();
        for (int i = 0; i < mGroupArray.size(); i++) {
            ArrayList<T> group = mGroupArray.get(i);
            mSize += group.size();
            // Empty groups are left out because their total equals the previous group's total, and
            // putting it would map that total to the empty group instead of the group that holds
            // the items.
            if (!group.isEmpty()) {
                mSumMap.put(mSize, i);
                mGroupSizeTree.add(mSize);
            }
        }
        mNeedRebuildSizeTree = false;
    }

    /**
     * When the tree is also stale, rebuilding it gives the size as well; otherwise only the group
     * sizes are summed and the tree is kept.
     */
    private void calcSize() {
        if (mNeedRebuildSizeTree) {
            buildSizeTree();
            return;
        }
        mSize = 0;
        for (ArrayList<T> group : mGroupArray) {
            mSize += group.size();
        }
    }

    public ArrayList<T> appendGroup(String name) {
        ArrayList<T> g = mGroups.get(name);
        if (g != null) {
            // Moving an existing group to the end changes the running totals of every group after
            // it, so the tree is marked for rebuild.
            if (!mGroupArray.remove(g)) {
                SMLog.e(TAG, "group hash map is not sync with group array");
            }
            mGroupArray.add(g);
            mNeedRebuildSizeTree = true;
            return g;
        }

        // A new group starts empty, so appending it leaves every running total unchanged and needs
        // no rebuild.
        ArrayList<T> gi = new ArrayList<>();
        mGroups.put(name, gi);
        mGroupArray.add(gi);
        return gi;
    }

    public void clear() {
        mGroups.clear();
        mGroupArray.clear();
        mGroupSizeTree.clear();
        mSumMap.clear();
        mSize = 0;
        mNeedRebuildSizeTree = false;
    }

    /**
     * Unlike clear, this keeps every group name, list object and position, and only empties the
     * lists.
     */
    public void clearAllGroupItems() {
        for (ArrayList<T> group : mGroupArray) {
            group.clear();
        }
        mGroupSizeTree.clear();
        mSumMap.clear();
        mSize = 0;
        mNeedRebuildSizeTree = false;
    }

    /**
     * Returns the item at a flat index paired with its group index, or logs and returns null when
     * the index is out of range.
     */
    public Pair<T,Integer> get(int idx) {
        Pair<Integer, Integer>   groupPair = groupIdxAt(idx);
        if (groupPair == null) {
            SMLog.e(TAG, "something wrong when get item from GroupedArray");
            return null;
        }
        Integer gid = groupPair.first;
        if ((gid == null) || (gid < 0) || (gid >= mGroupArray.size())) {
            SMLog.e(TAG, "something wrong when get item from GroupedArray");
            return null;
        }

        ArrayList<T> group = mGroupArray.get(gid);
        if (group == null) {
            SMLog.e(TAG, "something wrong when get item from GroupedArray");
            return null;
        }

        Integer innerIdx = groupPair.second;
        if ((innerIdx < 0) || (innerIdx >= group.size())) {
            SMLog.e(TAG, "something wrong when get item from GroupedArray");
            return null;
        }

        return new Pair<>(group.get(innerIdx), gid);
    }

    public ArrayList<T> getGroup(String name) {
        return mGroups.get(name);
    }

    public ArrayList<T> getGroup(int group_idx) {
        if ((group_idx < 0) || (group_idx >= mGroupArray.size())) {
            return null;
        }
        return mGroupArray.get(group_idx);
    }

    public int getGroupCount() {
        return mGroupArray.size();
    }

    public Pair<Integer, Integer> groupIdxAt(int idx) {
        if (mNeedRebuildSizeTree) {
            buildSizeTree();
        }

        if (mSize < 0) {
            calcSize();
        }

        if ((idx < 0) || (idx >= mSize)) {
            return null;
        }

        // The first total above idx marks the group that holds it. With totals {2, 5} for sizes 2,
        // 0, 3 and idx 3, ceiling(4) is 5, which maps to group 2.
        Integer sumIdx = mGroupSizeTree.ceiling(idx + 1);
        if (sumIdx == null) {
            SMLog.e(TAG, "something wrong when get group ID at idx from GroupedArray");
            return null;
        }

        Integer groupIdx = mSumMap.get(sumIdx);
        if (groupIdx == null) {
            SMLog.e(TAG, "something wrong when get group ID at idx from GroupedArray");
            return null;
        }

        if ((groupIdx < 0) || (groupIdx >= mGroupArray.size())) {
            SMLog.e(TAG, "something wrong when get group ID at idx from GroupedArray");
            return null;
        }

        ArrayList<T> group = mGroupArray.get(groupIdx);
        // Subtracts the group's starting flat index, so in that example 3 - (5 - 3) gives offset
        // 1.
        int innerIdx = idx - (sumIdx - group.size());
        return new Pair<>(groupIdx, innerIdx);
    }

    public String groupNameByIdx(int idx)
    {
        ArrayList<T> group = getGroup(idx);
        if (group==null)
            return null;
        // Finds the name by identity of the list, scanning every map entry.
        for (Map.Entry<String, ArrayList<T>> groupEntry : this.mGroups.entrySet()) {
            if (groupEntry.getValue()==group)
                return groupEntry.getKey();
        }
        return null;
    }

    public void onGroupChangedFromOutside () {
        mNeedRebuildSizeTree = true;
        mSize = -1;
    }

    /**
     * Recomputes only after onGroupChangedFromOutside has marked the count stale.
     */
    public int size() {
        if (mSize < 0) {
            calcSize();
        }

        return mSize;
    }
}
