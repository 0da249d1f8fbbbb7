/*
 * Declared as a field type by ActivateCodeActivity and never used there: activation by code goes
 * through ApiClient.activateCode.
 */
package welderex.hub;

public class ActivationHelper {
}
