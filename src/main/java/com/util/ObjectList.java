/*
 * Keeps objects in insertion order in an array that add enlarges by 16 slots whenever it is full;
 * get returns any element whose index is below the number of elements added so far.
 */
package com.util;

class ObjectList {
    protected int size;
    protected Object[] elements;
    protected int capacity;

    public ObjectList() {
        elements = new Object[16];
        capacity = 16;
    }

    public ObjectList(int capacity) {
        elements = new Object[capacity];
        this.capacity = capacity;
    }

    public final Object get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException();
        } else {
            return elements[index];
        }
    }

    public final void add(Object value) {
        if (size < capacity) {
            elements[size] = value;
            size++;
        } else {
            // grow the backing array by 16 slots
            Object[] newElements = new Object[capacity + 16];
            // The array is full here because size equals capacity, so copying capacity slots
            // copies every element. For example, 16 elements go into a 32-slot array, and a list
            // built with capacity 0 grows to 16.
            System.arraycopy(elements, 0, newElements, 0, capacity);
            elements = newElements;
            capacity += 16;
            elements[size] = value;
            size++;
        }
    }
}
