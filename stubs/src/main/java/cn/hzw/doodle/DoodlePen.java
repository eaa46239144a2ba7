// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    /** Strokes in the current shape. */
    BRUSH,
    /** Texts, placed by a tap. */
    TEXT
}
