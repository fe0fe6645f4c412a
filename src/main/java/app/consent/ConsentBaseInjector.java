package app.consent;

/**
 * The consent base's injector under the name the fragment component lists; its member is
 * AttachCallback's, the type BindingFragment casts the component to.
 */
public interface ConsentBaseInjector extends AttachCallback {
}
