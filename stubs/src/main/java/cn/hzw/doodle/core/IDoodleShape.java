// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle.core;

/** The form a stroke takes: free hand, arrow, outline of a rectangle or a circle. */
public interface IDoodleShape {
}
