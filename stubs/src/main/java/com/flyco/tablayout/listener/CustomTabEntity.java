// Stand-in for FlycoTabLayout's tab entry type (com.flyco.tablayout), which no registry here serves.
// The app only keeps a list of them.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
}
