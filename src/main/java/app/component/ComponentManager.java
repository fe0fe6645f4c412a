package app.component;

/** An interface for getting a component object. */
public interface ComponentManager<T> {

    /** Returns a generated component. */
    T generatedComponent();
}
