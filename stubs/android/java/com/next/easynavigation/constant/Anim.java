// Stand-in for EasyNavigationBar (com.next.easynavigation): the animation played on a tab's icon when it is selected.
package com.next.easynavigation.constant;

/**
 * Only FadeInUp exists here, while the library's enum lists many more animations.
 */
public enum Anim {
    /** The icon fades in while rising into place. */
    FadeInUp
}
