package unnamed;

/** Asked before a StyledToggle changes its checked state; false refuses the change. */
public interface CheckGuard {
    boolean canChange(StyledToggle toggle, boolean newChecked);
}
