package com.tencent.open;

/**
 * Holds one Owner reference; the byte constructor only forwards to the private one.
 */
final class OwnerHolder extends BaseHolder {
  final Owner owner;
  
  private OwnerHolder(Owner paramOwner) {
    super();
    this.owner = paramOwner;
  }

  OwnerHolder(Owner paramOwner, byte paramByte) {
    this(paramOwner);
  }
}
