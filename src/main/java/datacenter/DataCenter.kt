/*
 * Data-centre names; each constant carries only its name and ordinal.
 */
package datacenter

enum class DataCenter {
    DATA_CENTER_1,
    DATA_CENTER_2,
    DATA_CENTER_3,
    DATA_CENTER_4,
    DATA_CENTER_5,
    DATA_CENTER_100
}
