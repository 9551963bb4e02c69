/*
 * Groups values into per-int-key ArrayLists kept in an Android SparseArray, keeping insertion
 * order within a key and holding each equal value once. put moves a re-added equal value to the
 * end of its list, and keySize, keyAt and valueAt walk the keys in SparseArray index order.
 */
package com.syteria.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MultiSparseArray<E> {
    private SparseArray<ArrayList<E>> array;
    
    public MultiSparseArray() {
        array = new SparseArray<ArrayList<E>>();
    }
    
    public MultiSparseArray(int initialCapacity) {
        array = new SparseArray<ArrayList<E>>(initialCapacity);
    }
    
    
    public List<E> get(int key)
    {
        // Returns the live list, so changes to it change this structure, or null for an absent
        // key.
        return array.get(key);
    }
    
    /**
     * 放入元素
     * @param key
     * @param value
     * @return 被替换的旧值，没有则返回空
     */
    public E put(int key, E value)
    {
        // A null value is ignored and no list is created for its key.
        if(value == null)
            return null;
        
        List<E> list = get(key);
        if(list == null) {
            list = new ArrayList<E>();
            array.put(key, (ArrayList)list);
        }
        
        // For a list [a, b], putting a2 equal to a returns a and leaves [b, a2].
        E oldValue = null;  //要返回的旧值
        int index = list.indexOf(value);
        if(index != -1) {
            oldValue = list.remove(index); //有相同的对象，移除该对象，更新列表，先移除再添加是想将重复的元素放到最后
        }
        list.add(value);
        
        return oldValue;
    }
    
    public int keySize()
    {
        return array.size();
    }
    
    public int keyAt(int index)
    {
        return array.keyAt(index);
    }
    
    public List<E> valueAt(int index)
    {
        return array.valueAt(index);
    }
    
    public void remove(int key) {
        array.remove(key);
    }
    
    public void remove(int key, E value) {
        List<E> list = get(key);
        // Removes only the first equal value; an emptied list stays, so the key still counts in
        // keySize.
        if(list != null)
            list.remove(value);
    }
    
    public void clear() {
        array.clear();
    }
}
