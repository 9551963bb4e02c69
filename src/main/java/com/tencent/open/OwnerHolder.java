package com.tencent.open;

/**
 * Keeps a fixed Owner on a BaseHolder; the byte constructor argument is ignored.
 */
final class OwnerHolder extends BaseHolder {
  final Owner owner;
  
  private OwnerHolder(Owner owner) {
    super();
    this.owner = owner;
  }

  OwnerHolder(Owner owner, byte unused) {
    this(owner);
  }
}
