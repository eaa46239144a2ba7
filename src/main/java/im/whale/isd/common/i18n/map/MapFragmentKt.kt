package im.whale.isd.common.i18n.map
