/*
 * Builds service components for Hilt, keeping the application-level AppComponent and handing it to
 * each new ServiceInjectorImpl.
 */
package app.di;

public final class ApplicationHolder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public final AppComponent singleton;

    public ApplicationHolder(AppComponent appComponent) {
        this.singleton = appComponent;
    }

    /**
     * The service argument is not stored, so build() depends only on the AppComponent captured in
     * the constructor.
     */
    @Override
    public ApplicationHolder service(android.app.Service service) {
        return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
        return new ServiceInjectorImpl(singleton);
    }
}
