package core

/** Compares a device attribute with the one last sent; the device attribute tracking does it by name and value. */
class AttributeComparator
