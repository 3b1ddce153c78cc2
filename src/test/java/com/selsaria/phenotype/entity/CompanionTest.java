/*
 * Server-side tests of companion creatures, each run by Host through a body method named by a
 * string, on a TestServer from CreatureCareTest.start and driven by that class's use, spawn and
 * lastKey helpers. whiteBody takes a flying white through bonding by compound feed, owner-only
 * commands and riding, strafing under a rider, following and waiting. elephantBody checks that a
 * saddle makes its user the owner, that a non-owner can neither ride, unsaddle nor steer, and that
 * shearing returns the saddle and clears the owner. Each step relies on the state the step before
 * it left, so steps cannot be reordered or run alone.
 */
package com.selsaria.phenotype.entity;

import static com.selsaria.phenotype.entity.CreatureCareTest.lastKey;
import static com.selsaria.phenotype.entity.CreatureCareTest.spawn;
import static com.selsaria.phenotype.entity.CreatureCareTest.start;
import static com.selsaria.phenotype.entity.CreatureCareTest.use;
import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.testing.Host;
import com.selsaria.phenotype.testing.TestServer;
import com.selsaria.phenotype.util.ModTexts049;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Job 25, companions: flying white bonding, riding, waiting and following; elephant saddle and owner. */
class CompanionTest {
    @Test void flyingWhiteBondsRidesWaitsAndFollows() throws Throwable { Host.run(CompanionTest.class, "whiteBody"); }
    @Test void elephantSaddleBelongsToItsOwner() throws Throwable { Host.run(CompanionTest.class, "elephantBody"); }

    static void whiteBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            // Bea exists only to check refusals; she starts 3 blocks along z from Alex, and the
            // white spawns at x 4.5.
            class_3222 alex = s.join("Alex"), bea = s.join("Bea");
            alex.method_5808(0.5, 65, 0.5, 0, 0);
            bea.method_5808(0.5, 65, 3.5, 0, 0);
            FlyingWhiteEntity white = spawn(w, ModEntities.FLYING_WHITE, 4.5, 0.5);
            s.tick(1);

            // A wild white explains itself to an empty hand and refuses anything but compound feed.
            assertEquals(class_1269.field_5812, use(alex, white, class_1799.field_8037, false));
            assertEquals(ModTexts049.key("用复合饲料喂养3次认主；孵化的小白属于开始孵化的操作者。"), lastKey(alex));
            // Refused food is not consumed: the beef stays at 2 and the bond count at 0.
            class_1799 beef = new class_1799(class_1802.field_8176, 2);
            assertEquals(class_1269.field_5812, use(alex, white, beef, false));
            assertEquals(ModTexts049.key("野生小白只用复合饲料建立信任。"), lastKey(alex));
            assertEquals(2, beef.method_7947());
            assertEquals(0, white.getBondFeeds());

            // Three compound feeds, each after the feeding pause, make Alex the owner. A feed
            // within the pause does nothing; Bea cannot cut into Alex's running bond.
            class_1799 feed = new class_1799(ModItems.COMPOUND_FEED, 8);
            // The first feed counts; a second one at once does not, and the stack goes from 8 to
            // 7, so only the counted feed is used up.
            assertEquals(class_1269.field_5812, use(alex, white, feed, false));
            assertEquals(1, white.getBondFeeds());
            assertEquals(class_1269.field_5812, use(alex, white, feed, false));
            assertEquals(1, white.getBondFeeds());
            assertEquals(7, feed.method_7947());
            // After 6 ticks Bea's feed fails, is not consumed and leaves the count at 1, so a bond
            // already begun by one player cannot be fed by another.
            s.tick(6);
            class_1799 beaFeed = new class_1799(ModItems.COMPOUND_FEED);
            assertFalse(use(bea, white, beaFeed, false).method_23665());
            assertEquals(1, beaFeed.method_7947());
            assertEquals(1, white.getBondFeeds());
            // Second counted feed, then 6 more ticks and the third: Alex owns it, care charges
            // read 3 and the stack is at 5 after three counted feeds.
            assertEquals(class_1269.field_5812, use(alex, white, feed, false));
            s.tick(6);
            assertEquals(class_1269.field_5812, use(alex, white, feed, false));
            assertTrue(white.isOwner(alex));
            assertFalse(white.isOwner(bea));
            assertEquals(3, white.companionCare().charges());
            assertEquals(5, feed.method_7947());

            // Only the owner rides or commands it.
            assertFalse(use(bea, white, class_1799.field_8037, false).method_23665());
            // Bea's empty-hand use fails and leaves her unmounted.
            assertNull(bea.method_5854());
            // The last argument to use is true when sneaking: it toggles waiting on and then off,
            // while a plain use mounts Alex, who becomes the controlling passenger.
            assertEquals(class_1269.field_5812, use(alex, white, class_1799.field_8037, true));
            assertTrue(white.isWaiting());
            assertEquals(class_1269.field_5812, use(alex, white, class_1799.field_8037, true));
            assertFalse(white.isWaiting());
            assertEquals(class_1269.field_5812, use(alex, white, class_1799.field_8037, false));
            assertSame(white, alex.method_5854());
            assertSame(alex, white.method_5642());
            // The strafe-left key carries it to the rider's left (+x when facing +z).
            double x = white.method_23317();
            // Strafe input of 1 for 10 ticks must raise x by more than 0.5; the input is reset and
            // Alex dismounts so it cannot carry into the follow check.
            alex.field_6212 = 1.0F;
            s.tick(10);
            assertTrue(white.method_23317() > x + 0.5, "strafed left: " + x + " -> " + white.method_23317());
            alex.field_6212 = 0.0F;
            alex.method_5848();

            // Following: the owner walks off 9 blocks and the white closes in; a waiting white stays.
            alex.method_5808(0.5, 65, 9.5, 0, 0);
            // Bea is moved off to (-8.5, -8.5) and the white put at the origin, 9 blocks from
            // Alex; after 60 ticks the method_5858 distance must drop by more than 9.
            bea.method_5808(-8.5, 65, -8.5, 0, 0);
            white.method_5808(0.5, 65, 0.5, 0, 0);
            double before = white.method_5858(alex);
            s.tick(60);
            assertTrue(white.method_5858(alex) < before - 9, "the white followed its owner: " + before + " -> " + white.method_5858(alex));
            // Once waiting, the white must keep its z within 0.3 over 40 ticks, although Alex has
            // moved 9 blocks the other way.
            white.setWaiting(true);
            double held = white.method_23321();
            alex.method_5808(0.5, 65, -9.5, 0, 0);
            s.tick(40);
            assertEquals(held, white.method_23321(), 0.3, "a waiting white holds its place");
        }
    }

    static void elephantBody() throws Exception {
        try (TestServer s = start()) {
            class_3218 w = s.world();
            class_3222 alex = s.join("Alex"), bea = s.join("Bea");
            alex.method_5808(0.5, 65, 0.5, 0, 0);
            bea.method_5808(0.5, 65, 3.5, 0, 0);
            ElephantEntity elephant = spawn(w, ModEntities.ELEPHANT, 5.5, 0.5);
            s.tick(1);

            // An unsaddled elephant cannot be ridden; the saddle makes its user the owner.
            assertFalse(use(alex, elephant, class_1799.field_8037, false).method_23665());
            // Use without a saddle fails and mounts nobody.
            assertNull(alex.method_5854());
            class_1799 saddle = new class_1799(class_1802.field_8175);
            // Applying the saddle empties the stack, and after that Alex may handle the elephant
            // and Bea may not.
            assertEquals(class_1269.field_21466, use(alex, elephant, saddle, false));
            assertTrue(elephant.isSaddled());
            assertTrue(saddle.method_7960());
            assertTrue(elephant.mayHandle(alex));
            assertFalse(elephant.mayHandle(bea));

            // Bea may neither ride nor unsaddle it.
            assertEquals(class_1269.field_21466, use(bea, elephant, class_1799.field_8037, false));
            // Bea's use still returns field_21466, but she only gets the owned message and stays
            // unmounted; her sneaking shears leave the saddle on.
            assertEquals("message.genome_phenotype.elephant_owned", lastKey(bea));
            assertNull(bea.method_5854());
            assertEquals(class_1269.field_21466, use(bea, elephant, new class_1799(class_1802.field_8868), true));
            assertTrue(elephant.isSaddled());

            // Alex rides and steers: forward input carries it forward (yaw 0 faces +z). Bea, put on
            // its back (as /ride would), does not steer it. After dismounting, sneak-shears return the saddle.
            assertEquals(class_1269.field_21466, use(alex, elephant, class_1799.field_8037, false));
            // Alex mounts and becomes the controlling passenger; forward input of 1 for 10 ticks
            // must move z by more than 1.
            assertSame(elephant, alex.method_5854());
            assertSame(alex, elephant.method_5642());
            double z = elephant.method_23321();
            alex.field_6250 = 1.0F;
            s.tick(10);
            assertTrue(elephant.method_23321() > z + 1.0, "ridden forward: " + z + " -> " + elephant.method_23321());
            alex.method_5848();
            s.tick(10);
            // After Alex dismounts and 10 ticks pass, Bea is put on directly, yet there is no
            // controlling passenger, so her forward input over 10 ticks moves z by no more than
            // 0.3.
            assertTrue(bea.method_5804(elephant));
            assertNull(elephant.method_5642());
            z = elephant.method_23321();
            bea.field_6250 = 1.0F;
            s.tick(10);
            assertEquals(z, elephant.method_23321(), 0.3, "a non-owner does not steer");
            bea.method_5848();
            class_1799 shears = new class_1799(class_1802.field_8868);
            // Alex's sneaking shears remove the saddle, put one saddle in his inventory and leave
            // method_7919 on the shears at 1; with no saddle, Bea may handle the elephant again.
            assertEquals(class_1269.field_21466, use(alex, elephant, shears, true));
            assertFalse(elephant.isSaddled());
            assertEquals(1, alex.method_31548().method_18861(class_1802.field_8175));
            assertEquals(1, shears.method_7919());
            assertTrue(elephant.mayHandle(bea), "an unsaddled elephant has no owner");
        }
    }
}
