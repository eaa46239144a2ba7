package im.whale.isd.common.widget

/**
 * Toast helper named by an import in the calendar; nothing of it is called yet.
 */
class XToast
