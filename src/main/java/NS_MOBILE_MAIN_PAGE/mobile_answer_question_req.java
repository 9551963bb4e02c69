/*
 * Request struct with the guest uin at tag 0, hostuin at tag 1, then the question and answer
 * strings at tags 2 and 3.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A guest answers the owner's access question to see the space of {@code hostuin}. */
public final class mobile_answer_question_req extends JceStruct {
    public long uin;
    public long hostuin;
    public String question = "";
    public String answer = "";

    public mobile_answer_question_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.hostuin, 1);
        // The question text travels with the answer, and each is dropped from the stream only if
        // set to null.
        if (this.question != null) {
            out.write(this.question, 2);
        }
        if (this.answer != null) {
            out.write(this.answer, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.hostuin = in.read(this.hostuin, 1, false);
        this.question = in.readString(2, false);
        this.answer = in.readString(3, false);
    }
}
