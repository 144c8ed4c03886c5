/*
 * An abstract base class with no state, whose only member is a no-argument constructor.
 */
package skip.ui;

public abstract class UiRenderBase {
    public UiRenderBase() {
        super();
    }
}
