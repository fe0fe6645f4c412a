/*
 * Hilt's service component implements it; the Huawei base service calls it once from onCreate.
 */
package app.ui3;

import alraro.esaad.ae.esaad_alraro.utils.MyHuaweiMessaging;

/**
 * Member injector that the Huawei messaging service casts its component to.
 */
public interface ServiceMemberInjector {
    void injectMyHuaweiMessaging(MyHuaweiMessaging messaging);
}
