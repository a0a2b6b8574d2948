// Stand-in for PermissionsDispatcher's PermissionRequest: handed to a rationale method so the user
// can go on to the system request or drop it.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
