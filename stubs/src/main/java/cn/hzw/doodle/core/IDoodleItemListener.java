// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle.core;

/** Told when a property (one of the PROPERTY_ constants of IDoodleItem) of an item changes. */
public interface IDoodleItemListener {
    void onPropertyChanged(int property);
}
