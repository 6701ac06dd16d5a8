/*
 * Runs the local storage classes on Robolectric's application context. Each test writes rows
 * through a class's own save or insert call and reads them back through that class's static reads.
 * The helpers klient, shift and moov each build one row with fixed cafe, person or transfer ids,
 * so a test varies only the fields it checks.
 */
package ru.norvilio.norvilio.merch.Class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads, deletes and upserts of the local tables that no screen runs today. */
@RunWith(RobolectricTestRunner.class)
public class LocalBaseTest {

    /**
     * One application context serves every save and read in a test, so rows written by a helper
     * are visible to the assertion that follows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void productWithoutMakeIsNotCooked() {
        Item item = new Item();
        item.setId(201);
        // A null make is the case under test: the read is expected to answer false rather than
        // fail.
        item.setMake(null);
        item.saveToBase(context);
        assertFalse(Item.isCooking(201, context));
    }

    @Test
    public void deletingClientFindsItByItsServerId() {
        klient(2, "Анна");
        klient(1, "Борис");
        Klient anna = new Klient();
        anna.setId(2);
        // The delete runs on an object that holds only the server id 2, so the lookup must go by
        // that id alone.
        anna.deleteFromBase(context);
        // A missing client is expected to read back as an empty name, while client 1 stays
        // untouched.
        assertEquals("", Klient.getKlientName(2, context));
        assertEquals("Борис", Klient.getKlientName(1, context));
    }

    @Test
    public void clearingMarksRemovesEveryRow() {
        for (String serial : new String[]{"a1", "a2"}) {
            Mark mark = new Mark();
            mark.setCafeid(1);
            mark.setIdprod(101);
            mark.setGtin("04601234567893");
            mark.setSerial(serial);
            mark.insertToBase(context);
        }
        Mark.clearBase(context);
        assertTrue(Mark.getFromBaseList(context).isEmpty());
    }

    @Test
    public void hoursCountClosedShiftsOnly() {
        shift("2026-12-01 08:00:00", "2026-12-01 10:30:00");
        shift("2026-12-02 08:00:00", "0");
        // The closed shift spans two and a half hours and the expected total is 2; the shift whose
        // close is "0" is still open and adds nothing.
        assertEquals(2, (int) WTime.getTimeFromBase(1, context));
    }

    @Test
    public void secondLineOfATransferIsAdded() {
        moov(101, 120);
        // Both lines share transfer 5 and cafes 1 and 2, so a count of 2 shows that the second
        // save adds a row instead of replacing the first.
        moov(107, 121);
        assertEquals(2, MoovingCalc.getFromBaseList(1, 2, context).size());
    }

    private void klient(int id, String name) {
        Klient klient = new Klient();
        klient.setCafeid(1);
        klient.setId(id);
        klient.setName(name);
        klient.saveToBase(context);
    }

    private void shift(String open, String close) {
        WTime shift = new WTime();
        shift.setIdpers(1);
        shift.setOdate(open);
        shift.setCdate(close);
        shift.saveToBase(context);
    }

    private void moov(int pid, int pid2) {
        MoovingCalc line = new MoovingCalc();
        line.setMid(5);
        line.setCid(1);
        line.setCid2(2);
        line.setPid(pid);
        line.setPid2(pid2);
        line.setCol(1);
        line.setCol2(1);
        line.saveToBase(context);
    }
}
