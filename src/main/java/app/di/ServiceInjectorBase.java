/*
 * Abstract service component type that joins Hilt's service component with the app's service entry
 * point and member injector.
 */
package app.di;

public abstract class ServiceInjectorBase implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent, app.ui3.ServiceEntryPoint, app.ui3.ServiceMemberInjector {
}
