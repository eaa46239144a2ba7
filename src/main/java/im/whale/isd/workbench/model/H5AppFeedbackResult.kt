package im.whale.isd.workbench.model
