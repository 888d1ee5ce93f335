// Stand-in for the Bukkit API: a furnace's state; update writes the burn time to the block.
package org.bukkit.block;

public class Furnace extends BlockState {

    private short burnTime;

    public Furnace(Block block) {
        super(block);
    }

    public void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
    }

    @Override
    public boolean update() {
        block.setBurnTime(burnTime);
        return true;
    }
}
