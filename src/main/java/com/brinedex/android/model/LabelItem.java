/*
 * Holds a label paired with a value and a count; all three are set once in the constructor and
 * only read afterwards.
 */
package com.brinedex.android.model;

public class LabelItem
{
    private String label, value;

    private int count;

    public LabelItem(String label, String value, int count)
    {
        super();
        this.label = label;
        this.value = value;
        this.count = count;
    }

    public String getLabel()
    {
        return label;
    }

    public String getValue()
    {
        return value;
    }

    public int getCount()
    {
        return count;
    }

}
