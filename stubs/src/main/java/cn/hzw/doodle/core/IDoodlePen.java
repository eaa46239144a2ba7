// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle.core;

/** What a touch makes: a stroke, a text, ... */
public interface IDoodlePen {
}
