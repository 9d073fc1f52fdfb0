package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's mapper base (the runtime is not served); the app enables
 * no data binding, so there is nothing to map.
 */
public abstract class DataBinderMapper {
}
