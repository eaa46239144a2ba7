/*
 * Names the three modes the program editor can be switched between.
 */
package im.whale.isd.cms.viewmodel

enum class ProgramEditType {
    SELECT_TYPE,
    SELECT_MEDIA,
    SELECT_H5
}
