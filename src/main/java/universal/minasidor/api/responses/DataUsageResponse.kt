/*
 * A response type that declares no fields or members.
 */
package universal.minasidor.api.responses

class DataUsageResponse
