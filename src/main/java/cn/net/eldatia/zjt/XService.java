/*
 * Empty subclass of JPush's JCommonService that inherits all of its behavior.
 */
package cn.net.eldatia.zjt;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
