/*
 * Builds the component through its Builder, which demands an AppModule before build; the module is
 * then dropped and inject does nothing.
 */
package alraro.esaad.ae.esaad_alraro.di.component;

import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.di.module.AppModule;
import dagger.internal.Preconditions;

/** The component as Dagger generates it: BaseApplication has no injected members. */
public final class DaggerAppComponent implements AppComponent {

    private DaggerAppComponent(AppModule appModule) {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseApplication application) {
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull throws NullPointerException on null, so a null module fails here rather
            // than at build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException when appModule was never set.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new DaggerAppComponent(appModule);
        }
    }
}
